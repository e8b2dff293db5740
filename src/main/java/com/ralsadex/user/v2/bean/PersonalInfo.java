/*
 * Serializable bean of public profile fields (contact details, birthday text, height, weight, a
 * sex flag) with no logic; height and weight are boxed and may be null.
 */
package com.ralsadex.user.v2.bean;

import java.io.Serializable;

public class PersonalInfo implements Serializable {
  private static final long serialVersionUID = -7459652956748074345L;
  public String mobile;
  public String phone;
  public String email;
  public String birthday;
  public Long height;
  public Long weight;
  public boolean sex;

}
