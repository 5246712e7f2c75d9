/*
 * Stand-in for the channel's sign-in and payment SDK (cn.uc.gamesdk), which no registry serves.
 * Only the members that the account layer calls.
 */
package cn.uc.gamesdk;

public enum UCLogLevel {
	DEBUG
}
