/*
 * Holds one string constant used as a security name prefix.
 */
package com.pb.spectrum.ie.common;

/**
 * This class holds the constants specific for the entity extractor
 *
 */

public class SecurityConstants 
{
	public static final String SECURITY_PREFIX = "Information Extraction.Model Management";
}
