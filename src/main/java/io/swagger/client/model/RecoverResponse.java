package io.swagger.client.model;

/**
 * Answer of a password recovery request; its content is not read. Gson model: the field names are the JSON keys.
 */
public class RecoverResponse {
}
