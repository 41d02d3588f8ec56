/*
 * Holds a user's ID and name as a mutable pair whose equality and hash both depend on the two
 * fields, with nulls allowed, so an instance works as a map key or set member only while neither
 * field changes.
 */
package com.quanevia.sdk.u8sdkinterface.order;

public class U8Account {
	private String username;
	private String userID;

	public U8Account(String userID, String username) {
		this.userID = userID;
		this.username = username;
	}

	public boolean equals(Object o) {
		if (this == o)
			return true;
		if ((o == null) || (getClass() != o.getClass()))
			return false;

		U8Account account = (U8Account) o;

		// Two nulls count as equal; userID is compared first, then username.
		if (this.userID != null ? !this.userID.equals(account.userID)
				: account.userID != null) {
			return false;
		} else {
			if (this.username != null ? this.username
					.equals(account.username) : account.username == null) {
				return true;
			}
			return false;
		}
	}

	public String getUserID() {
		return this.userID;
	}

	public String getUsername() {
		return this.username;
	}

	public int hashCode() {
		int result = this.userID != null ? this.userID.hashCode() : 0;
		result = 31 * result
				+ (this.username != null ? this.username.hashCode() : 0);
		return result;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
