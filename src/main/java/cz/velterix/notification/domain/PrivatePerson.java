/*
 * Adds a first name and surname to the inherited User data for a private individual; both are
 * plain strings with no checks.
 */
package cz.velterix.notification.domain;

/**
 * Registrovaný uživatel – fyzická osoba.
 */
public class PrivatePerson extends User {

	private static final long serialVersionUID = 1L;
	private String firstName;
	private String surname;

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getSurname() {
		return surname;
	}

	public void setSurname(String surname) {
		this.surname = surname;
	}
}
