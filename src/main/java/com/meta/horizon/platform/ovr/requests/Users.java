/*
 * Provides static entry points for user-related platform calls: looking up users, friends, blocked
 * users, linked and SDK accounts, access tokens, org-scoped IDs and user proofs, and launching the
 * block, unblock and friend-request UI flows. Every public method first checks
 * Core.isInitialized(). If that check fails, it logs Core.PlatformUninitializedError under TAG and
 * returns null. Otherwise it calls the matching private native method and wraps the returned long
 * in a typed Request. Core must be initialized before any call here, and callers must handle a
 * null result.
 */
package com.meta.horizon.platform.ovr.requests;

import android.util.Log;

import com.meta.horizon.platform.ovr.Core;
import com.meta.horizon.platform.ovr.models.BlockedUserArray;
import com.meta.horizon.platform.ovr.models.LaunchBlockFlowResult;
import com.meta.horizon.platform.ovr.models.LaunchFriendRequestFlowResult;
import com.meta.horizon.platform.ovr.models.LaunchUnblockFlowResult;
import com.meta.horizon.platform.ovr.models.LinkedAccountArray;
import com.meta.horizon.platform.ovr.models.OrgScopedID;
import com.meta.horizon.platform.ovr.models.SdkAccountArray;
import com.meta.horizon.platform.ovr.models.User;
import com.meta.horizon.platform.ovr.models.UserArray;
import com.meta.horizon.platform.ovr.models.UserProof;
import com.meta.horizon.platform.ovr.options.UserOptions;

public class Users {
    /**
     * Resolves to "Users" through getSimpleName and is the tag for every initialization-failure
     * log in this class.
     */
    private static String TAG = Users.class.getSimpleName();

    /**
     * Private so the class cannot be instantiated; every member is static.
     */
    private Users() {

    }

    /// Fetches the user with the specified ID.
    public static Request<User> get(long userId) {
        // The guard runs before the native call, so no native code is reached while the platform
        // is uninitialized; the null return is the only failure signal the caller gets.
        if (!Core.isInitialized()) {
            Log.e(TAG, Core.PlatformUninitializedError);
            return null;
        }
        // The long from nativeGet goes straight into the Request constructor, whose type argument
        // fixes the result as User.
        return new Request<User>(Users.nativeGet(userId));
    }

    public static Request<String> getAccessToken() {
        if (!Core.isInitialized()) {
            Log.e(TAG, Core.PlatformUninitializedError);
            return null;
        }
        // Same guard-then-wrap pattern, but the Request is typed as String rather than as a model
        // class.
        return new Request<String>(Users.nativeGetAccessToken());
    }

    /// Returns all users that the logged in user is blocked from or has blocked.
    public static Request<BlockedUserArray> getBlockedUsers() {
        if (!Core.isInitialized()) {
            Log.e(TAG, Core.PlatformUninitializedError);
            return null;
        }
        return new Request<BlockedUserArray>(Users.nativeGetBlockedUsers());
    }

    /// Returns the linked accounts of the logged in user, as selected by the given options.
    public static Request<LinkedAccountArray> getLinkedAccounts(UserOptions options) {
        // This check comes before options.getHandle(): with the platform uninitialized, a null
        // options argument yields null instead of a NullPointerException, while once initialized a
        // null options throws.
        if (!Core.isInitialized()) {
            Log.e(TAG, Core.PlatformUninitializedError);
            return null;
        }
        // getHandle() turns the options object into the long that nativeGetLinkedAccounts(long
        // options) takes.
        return new Request<LinkedAccountArray>(Users.nativeGetLinkedAccounts(options.getHandle()));
    }

    public static Request<User> getLoggedInUser() {
        if (!Core.isInitialized()) {
            Log.e(TAG, Core.PlatformUninitializedError);
            return null;
        }
        return new Request<User>(Users.nativeGetLoggedInUser());
    }

    public static Request<UserArray> getLoggedInUserFriends() {
        if (!Core.isInitialized()) {
            Log.e(TAG, Core.PlatformUninitializedError);
            return null;
        }
        return new Request<UserArray>(Users.nativeGetLoggedInUserFriends());
    }

    public static Request<User> getLoggedInUserManagedInfo() {
        if (!Core.isInitialized()) {
            Log.e(TAG, Core.PlatformUninitializedError);
            return null;
        }
        return new Request<User>(Users.nativeGetLoggedInUserManagedInfo());
    }

    public static Request<OrgScopedID> getOrgScopedID(long userId) {
        if (!Core.isInitialized()) {
            Log.e(TAG, Core.PlatformUninitializedError);
            return null;
        }
        // Takes the same long user ID as get, but the Request is typed as OrgScopedID instead of
        // User.
        return new Request<OrgScopedID>(Users.nativeGetOrgScopedID(userId));
    }

    public static Request<SdkAccountArray> getSdkAccounts() {
        if (!Core.isInitialized()) {
            Log.e(TAG, Core.PlatformUninitializedError);
            return null;
        }
        return new Request<SdkAccountArray>(Users.nativeGetSdkAccounts());
    }

    public static Request<UserProof> getUserProof() {
        if (!Core.isInitialized()) {
            Log.e(TAG, Core.PlatformUninitializedError);
            return null;
        }
        return new Request<UserProof>(Users.nativeGetUserProof());
    }

    /// Launches the block user UI flow for the given user.
    public static Request<LaunchBlockFlowResult> launchBlockFlow(long userId) {
        if (!Core.isInitialized()) {
            Log.e(TAG, Core.PlatformUninitializedError);
            return null;
        }
        return new Request<LaunchBlockFlowResult>(Users.nativeLaunchBlockFlow(userId));
    }

    /// Launches the friend request flow for the given user.
    public static Request<LaunchFriendRequestFlowResult> launchFriendRequestFlow(long optionsUserId) {
        if (!Core.isInitialized()) {
            Log.e(TAG, Core.PlatformUninitializedError);
            return null;
        }
        // optionsUserId is forwarded unchanged as the only native argument.
        return new Request<LaunchFriendRequestFlowResult>(Users.nativeLaunchFriendRequestFlow(optionsUserId));
    }

    /// Launches the unblock user UI flow for the given user.
    public static Request<LaunchUnblockFlowResult> launchUnblockFlow(long userID) {
        if (!Core.isInitialized()) {
            Log.e(TAG, Core.PlatformUninitializedError);
            return null;
        }
        return new Request<LaunchUnblockFlowResult>(Users.nativeLaunchUnblockFlow(userID));
    }

    /**
     * These are native bindings resolved through JNI at run time; calling one before its native
     * implementation is loaded throws UnsatisfiedLinkError.
     */
    private static native long nativeGet(long userId);

    private static native long nativeGetAccessToken();

    private static native long nativeGetBlockedUsers();

    /**
     * The only binding that takes an options handle rather than an ID or nothing.
     */
    private static native long nativeGetLinkedAccounts(long options);

    private static native long nativeGetLoggedInUser();

    private static native long nativeGetLoggedInUserFriends();

    private static native long nativeGetLoggedInUserManagedInfo();

    private static native long nativeGetOrgScopedID(long userId);

    private static native long nativeGetSdkAccounts();

    private static native long nativeGetUserProof();

    /**
     * The three launch bindings take a user ID and return a long like the query bindings, so UI
     * flows are also surfaced to callers as Request objects.
     */
    private static native long nativeLaunchBlockFlow(long userId);

    private static native long nativeLaunchFriendRequestFlow(long optionsUserId);

    private static native long nativeLaunchUnblockFlow(long userID);

}
