/*
 * Holds two nullable Integer fields, remove and thumnail.
 */
package com.priterix.dordevan.model;

public final class SaveModel {

    private Integer remove;

    private Integer thumnail;
}
