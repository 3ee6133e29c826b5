/*
 * Gson target for a response with a success flag and categories.
 */
package com.priterix.dordevan.model;

import java.util.List;

public class CategoryResponse {

    public List<Category> data;

    public boolean success;
}
