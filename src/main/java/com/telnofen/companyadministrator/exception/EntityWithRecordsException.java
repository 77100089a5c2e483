package com.telnofen.companyadministrator.exception;

/**
 * Thrown when removing an entity that still has related records.
 */
public class EntityWithRecordsException extends Exception {
	
}
