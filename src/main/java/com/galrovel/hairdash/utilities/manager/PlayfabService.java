/*
 * Account contract: log in with mail and password, or register with a username as well.
 */
package com.galrovel.hairdash.utilities.manager;

public interface PlayfabService {

	void login(String mail, String password);
	
	void register(String username, String mail, String password);

}
