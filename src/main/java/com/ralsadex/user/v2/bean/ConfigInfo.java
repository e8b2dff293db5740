/*
 * Serializable bean of public settings fields: alert switches, a ringtone and its time, texts, a
 * privacy password switch and two JSON strings.
 */
package com.ralsadex.user.v2.bean;

import java.io.Serializable;

public class ConfigInfo implements Serializable {
  private static final long serialVersionUID = 1698517634461056111L;
  public String customReply;
  public String privacyPasswordText;
  public boolean appWater;
  public boolean appDrug;
  public boolean appSedentary;
  public boolean calendarAlert;
  /**
   * Only these two alerts and ringTime (6) start with non-default values; ringTime is a boxed
   * Long, so it can also be null.
   */
  public boolean vibratingAlert = true;
  public boolean ringtoneAlert = true;
  public String ringtone;
  public Long ringTime = 6L;
  public String calendarJson;
  public String iconList;
  public boolean privacyPassword;


}
