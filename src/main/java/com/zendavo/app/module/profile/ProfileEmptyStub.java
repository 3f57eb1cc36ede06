/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.zendavo.app.module.profile;

class ProfileEmptyStub {
}
