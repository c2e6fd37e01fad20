package io.swagger.client.model;

/**
 * Answer of a wish list change; its content is not read. Gson model: the field names are the JSON keys.
 */
public class InlineResponse200 {
}
