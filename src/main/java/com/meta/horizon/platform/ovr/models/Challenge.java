/*
 * Builds a read-only snapshot of a challenge from a native handle, converting each raw value into
 * a Java type in the constructor. Enum codes pass through fromInt, and dates given as epoch
 * seconds become UTC LocalDateTime values. Nested handles become UserArray or Leaderboard objects.
 */
package com.meta.horizon.platform.ovr.models;

import com.meta.horizon.platform.ovr.enums.ChallengeCreationType;
import com.meta.horizon.platform.ovr.enums.ChallengeVisibility;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;

public class Challenge {

  private static final String TAG = "Challenge";
  private ChallengeCreationType creationType;
  private String description;
  private LocalDateTime endDate;
  private long id;
  private UserArray invitedUsers;
  private Leaderboard leaderboard;
  private UserArray participants;
  private LocalDateTime startDate;
  private String title;
  private ChallengeVisibility visibility;

  public ChallengeCreationType getCreationType() {
    return creationType;
  }

  public String getDescription() {
    return description;
  }

  public LocalDateTime getEndDate() {
    return endDate;
  }

  public long getID() {
    return id;
  }

  public UserArray getInvitedUsers() {
    return invitedUsers;
  }

  public Leaderboard getLeaderboard() {
    return leaderboard;
  }

  public UserArray getParticipants() {
    return participants;
  }

  public LocalDateTime getStartDate() {
    return startDate;
  }

  public String getTitle() {
    return title;
  }

  public ChallengeVisibility getVisibility() {
    return visibility;
  }

  /**
   * Reads every field once, in declaration order, and does not store the handle, so the getters
   * return only what is read here.
   */
  public Challenge(long handle) {
    this.creationType = ChallengeCreationType.fromInt(nativeGetCreationType(handle));

    this.description = nativeGetDescription(handle);

    {
      // The native value is taken as seconds since 1970-01-01 UTC, and the UTC wall-clock time is
      // kept without its zone. So 86400 becomes 1970-01-02T00:00, and 0 becomes the epoch itself.
      long v = nativeGetEndDate(handle);
      this.endDate =
          ZonedDateTime.of(1970, 01, 01, 00, 00, 00, 0, ZoneId.of("UTC"))
              .plusSeconds(v)
              .toLocalDateTime();
    }

    this.id = nativeGetID(handle);

    {
      long v = nativeGetInvitedUsers(handle);
      // A zero handle means there is no invited-user list, so getInvitedUsers returns null rather
      // than an empty UserArray.
      if (v == 0) {
        this.invitedUsers = null;
      } else {
        this.invitedUsers = new UserArray(v);
      }
    }

    {
      long v = nativeGetLeaderboard(handle);
      this.leaderboard = new Leaderboard(v);
    }

    {
      // The same zero-means-null rule applies as for invited users, so callers of getParticipants
      // must handle null.
      long v = nativeGetParticipants(handle);
      if (v == 0) {
        this.participants = null;
      } else {
        this.participants = new UserArray(v);
      }
    }

    {
      // Uses the same epoch-second to UTC conversion as the end date; a start value of 3600 yields
      // 1970-01-01T01:00.
      long v = nativeGetStartDate(handle);
      this.startDate =
          ZonedDateTime.of(1970, 01, 01, 00, 00, 00, 0, ZoneId.of("UTC"))
              .plusSeconds(v)
              .toLocalDateTime();
    }

    this.title = nativeGetTitle(handle);

    this.visibility = ChallengeVisibility.fromInt(nativeGetVisibility(handle));
  }

  private static native int nativeGetCreationType(long handle);

  private static native String nativeGetDescription(long handle);

  private static native long nativeGetEndDate(long handle);

  private static native long nativeGetID(long handle);

  private static native long nativeGetInvitedUsers(long handle);

  private static native long nativeGetLeaderboard(long handle);

  private static native long nativeGetParticipants(long handle);

  private static native long nativeGetStartDate(long handle);

  private static native String nativeGetTitle(long handle);

  private static native int nativeGetVisibility(long handle);
}
