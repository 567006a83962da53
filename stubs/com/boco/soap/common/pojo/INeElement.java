/*
 * Stand-in for the platform's network element type: only the member this library calls.
 * The library's caller hands in the implementation.
 */
package com.boco.soap.common.pojo;

public interface INeElement {
	/**
	 * @return the device name, as stored in the DEVICENAME column of the device data
	 */
	String getName();
}
