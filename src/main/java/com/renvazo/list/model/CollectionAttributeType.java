/*
 * Value types a collection attribute can be declared with.
 */
package com.renvazo.list.model;

public enum CollectionAttributeType {

    BOOLEAN, INT, LONG, FLOAT, STRING, LONGSTRING, ENUM, ENUM_MULTISELECT, FILE
}
