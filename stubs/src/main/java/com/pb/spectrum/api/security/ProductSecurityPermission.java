/*
 * Plain stand-in for the host platform's security permissions (the host is not available).
 */
package com.pb.spectrum.api.security;

public enum ProductSecurityPermission {
	READ, CREATE, WRITE, DELETE
}
