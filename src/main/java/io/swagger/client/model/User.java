/*
 * Holds a user's profile exactly as parsed from JSON. There are no setters, so values never change
 * after parsing, and any key missing from the JSON leaves its field null. The counters sit in the
 * nested UserStatus.
 */
package io.swagger.client.model;

/**
 * A user profile. Gson model: the field names are the JSON keys.
 */
public class User {

  private String name;
  private String email;
  private String location;
  /**
   * Kept as the raw JSON string; no date parsing happens here.
   */
  private String dob;
  private String avatar;
  private String gender;
  /**
   * Boxed Boolean, so a missing key reads as null, not false.
   */
  private Boolean priceAlarm;
  private UserStatus status;

  public String getName() {
    return name;
  }

  public String getEmail() {
    return email;
  }

  public String getLocation() {
    return location;
  }

  public String getDob() {
    return dob;
  }

  public String getAvatar() {
    return avatar;
  }

  public String getGender() {
    return gender;
  }

  public Boolean getPriceAlarm() {
    return priceAlarm;
  }

  public UserStatus getStatus() {
    return status;
  }
}
