/*
 * Plain stand-in for the host platform's remoting message type (the host is not available).
 */
package com.pb.spectrum.api.remoting;

public enum MessageType {
	PointToPoint
}
