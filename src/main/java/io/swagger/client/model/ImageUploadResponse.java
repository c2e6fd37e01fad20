package io.swagger.client.model;

/**
 * Answer of an image upload; its content is not read. Gson model: the field names are the JSON keys.
 */
public class ImageUploadResponse {
}
