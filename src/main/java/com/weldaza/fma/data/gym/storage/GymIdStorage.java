package com.weldaza.fma.data.gym.storage;

/** Keeps the id of the selected gym; the session ({@link com.weldaza.fma.storage.CredentialsManager}) holds it. */
public interface GymIdStorage {
	String getGymId();
}
