/*
 * Names the module views that ModuleManager.showModuleView and hideModuleView act on;
 * ModuleManagerHandler carries them through message bundles as a Serializable.
 */
package com.obverel.showtime.app.navigation;

public enum ModuleView {
  ADVERTISING,
  ADVERTISING_PAGE,
  AUDIO_PLAYER,
  AUDIO_PLAYER_FULL_SCREEN,
  BOOKING_SUMMARY,
  CARD_DETAIL_GALLERY,
  CARD_DETAIL_WEB_PAGE,
  CHAT_DETAIL,
  CHAT_DETAIL_GALLERY,
  CHAT_LIST,
  CHOOSE_PICTURE,
  CROP_PICTURE,
  EMAIL_CONFIRMATION,
  IN_THEATRE_LIST,
  LIST_MAP_CHOICE,
  NEGATIVE_REVIEW,
  PASSWORD_CHANGE,
  PLACE_GROUP_LIST,
  POSITIVE_REVIEW,
  PRIVACY_POLICY,
  PURCHASE,
  PURCHASE_RECEIPT,
  REGISTRATION,
  SEASON_LIST,
  SEASON_CHOICE,
  SEATS,
  UPDATE_PROFILE,
  VALIDATION,
  WISH_LIST,
}
