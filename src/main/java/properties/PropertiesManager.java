package properties;

import gui.Application;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * The Class PropertiesManager keeps the application's properties in a file in the user's home directory.
 */
public class PropertiesManager {
    /**
     * The name of the properties file.
     */
    private static final String FILE_NAME = ".multiTextEditor";

    /**
     * The application.
     */
    private Application application;

    /**
     * Instantiates a new properties manager.
     *
     * @param application the application
     */
    public PropertiesManager(Application application) {
        this.application = application;
    }

    /**
     * Saves the application's properties.
     */
    public void saveProperties() {
        EditorProperties properties = new EditorProperties();
        properties.buildProperties(application);

        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(getPropertiesFile()))) {
            out.writeObject(properties);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the saved properties, or the defaults when none are saved or they can't be read, and
     * establishes them.
     *
     * @param fileNames the names of the files to open
     */
    public void loadProperties(String[] fileNames) {
        EditorProperties properties;

        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(getPropertiesFile()))) {
            properties = (EditorProperties) in.readObject();
        } catch (IOException | ClassNotFoundException | ClassCastException e) {
            properties = new EditorProperties();
        }

        properties.establishProperties(fileNames, application);
    }

    /**
     * Gets the properties file, read from user.home at each call.
     *
     * @return the properties file
     */
    private File getPropertiesFile() {
        return new File(System.getProperty("user.home"), FILE_NAME);
    }
}
