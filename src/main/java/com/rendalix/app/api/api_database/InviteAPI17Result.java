package com.rendalix.app.api.api_database;

/**
 * The venues offered again for a re-selection (1317): the same limit and venue list as 1310.
 */
public class InviteAPI17Result extends InviteAPI10Result {
}
