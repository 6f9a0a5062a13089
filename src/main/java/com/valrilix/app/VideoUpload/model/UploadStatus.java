/*
 * Upload states, including INITIAL for before any attempt.
 */
package com.valrilix.app.VideoUpload.model;

public enum UploadStatus {RUNNING,SUCCESS,FAILED, INITIAL}
