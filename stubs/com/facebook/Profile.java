/*
 * Stand-in for the Facebook SDK: a user's profile.
 */
package com.facebook;

public class Profile {
}
