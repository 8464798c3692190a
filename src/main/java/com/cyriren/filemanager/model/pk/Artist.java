package com.cyriren.filemanager.model.pk;

/**
 * Item type of MultiCheckGenre; it carries no data.
 */
public class Artist {
}
