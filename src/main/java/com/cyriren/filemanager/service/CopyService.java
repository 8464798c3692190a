package com.cyriren.filemanager.service;

/**
 * Only named by an unused field of DialogProgress; copying is done by DialogProgress itself.
 */
public class CopyService {
}
