/*
 * AbstractWebServiceTask uses RESULT_OK for success and GENERIC_ERROR for local failures; failed
 * server calls report the server's status instead.
 */
package com.obverel.juice.service.ws;

public interface WebServiceResultCode {
	
	/**
	 * -1 stays clear of 0 and of every positive code listed here.
	 */
	int RESULT_OK 								= -1;
	int GENERIC_ERROR 							= 0;
	int EMAIL_SEND_FAILED 						= 5;
	int USER_ALREADY_REGISTERED 				= 6;
	int USER_NOT_VALIDATED						= 8;
	int WRONG_PASSWORD 							= 9;
	int USER_NOT_ENABLED 						= 10;
	int WRONG_VALIDATION_CODE					= 12;
	int VALIDATION_EXPIRED						= 21;
	int SEASON_DUPLICATED_BOOKING_FOR_ITEM 		= 3001;
	int SEASON_DUPLICATED_BOOKING_FOR_RERUN 	= 3002;
	int SEASON_BOOKING_ITEM_AND_RERUN_MISSING 	= 3003;
	int SEASON_BOOKING_TYPE_INVALID 			= 3004;
	int PROVIDER_SESSION_INVALID 				= 1002;
	int PROVIDER_SESSION_ACTIVE 				= 1003;
	int PROVIDER_PLACES_NOT_AVAILABLE			= 1004;
	int PROVIDER_CUSTOMER_NOT_REGISTERED 		= 1006;
	int BOOKING_SOLD_OUT 						= 36;
	
}
