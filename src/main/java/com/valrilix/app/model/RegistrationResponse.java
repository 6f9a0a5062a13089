package com.valrilix.app.model;

/**
 * The answer to a registration (made natively or by a React Native screen): the token, profile,
 * contact and attributes of {@link LoginAndRegistrationResponse}.
 */
public class RegistrationResponse extends LoginAndRegistrationResponse {
}
