/*
 * Holds the license module key that the extractor stage checks and counts against.
 */
package com.pb.spectrum.ie.common;

/**
 * This class holds the constants for the entity extractor module
 *
 */

public class LicenseConstants 
{
    public static final String INFORMATION_EXTRACTION_MODULE        = "IEM";
    
}
