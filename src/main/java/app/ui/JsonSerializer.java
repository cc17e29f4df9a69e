package app.ui;

import org.json.JSONObject;

/**
 * Interface for serializing an object into a JSON Object
 */
public interface JsonSerializer {
    /**
     * Serializes a record into a JSON object
     * @param reference the record to serialize
     * @return JSON object built from the record
     */
    public JSONObject toJson(DataRecord reference);
}
