package io.swagger.client.model;

/**
 * Answer of adding or removing a favourite supplier; its content is not read. Gson model: the field names are the JSON keys.
 */
public class FavouriteItemResponse {
}
