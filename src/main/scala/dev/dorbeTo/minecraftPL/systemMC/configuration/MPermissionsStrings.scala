/*
 * Enumerates permission entries, each built by appending a dotted suffix to CMD and passing the
 * result to MBaseStrings. Every case therefore exposes that raw string as key and, through getKey,
 * whatever ConfigManager.getLocalizedString returns for it. The enum only builds strings; nothing
 * here checks a permission.
 */
package dev.dorbeTo.minecraftPL.systemMC.configuration

/**
 * The constructor parameter is not a field of its own; it goes straight to MBaseStrings, where it
 * becomes the public val key, so C_FEED.key is CMD followed by ".Feed".
 */
enum MPermissionsStrings(key: String) extends MBaseStrings(key) {
  /**
   * Cases come in families: the ".Target" and ".ALL" variants extend their base suffix, so
   * C_ANVIL_TARGET's key is C_ANVIL's key plus ".Target".
   */
  case C_ANVIL extends MPermissionsStrings(CMD + ".Anvil")
  case C_ANVIL_TARGET extends MPermissionsStrings(CMD + ".Anvil.Target")
  /**
   * This suffix adds ".User" after ".BroadCast", so it does not follow the single-segment pattern
   * of base cases such as C_FEED.
   */
  case C_BROADCAST extends MPermissionsStrings(CMD + ".BroadCast.User")
  case C_ENDERCHEST extends MPermissionsStrings(CMD + ".EnderChest")
  case C_ENDERCHEST_TARGET extends MPermissionsStrings(CMD + ".EnderChest.Target")
  case C_FEED extends MPermissionsStrings(CMD + ".Feed")
  case C_FEED_ALL extends MPermissionsStrings(CMD + ".Feed.ALL")
  case C_FEED_TARGET extends MPermissionsStrings(CMD + ".Feed.Target")
  case C_FLY extends MPermissionsStrings(CMD + ".Fly")
  case C_FLYSPEED extends MPermissionsStrings(CMD + ".FlySpeed")
  case C_FLYSPEED_TARGET extends MPermissionsStrings(CMD + ".FlySpeed.Target")
  case C_FLY_TARGET extends MPermissionsStrings(CMD + ".Fly.Target")
  case C_GAMEMODE extends MPermissionsStrings(CMD + ".Gamemode")
  case C_GAMEMODE_ALL extends MPermissionsStrings(CMD + ".Gamemode.ALL")
  case C_GAMEMODE_TARGET extends MPermissionsStrings(CMD + ".Gamemode.Target")
  /**
   * Suffixes are literal and keep their mixed casing, so this key ends in ".getPos" while most
   * others start with a capital letter.
   */
  case C_GETPOS extends MPermissionsStrings(CMD + ".getPos")
  case C_GETPOS_TARGET extends MPermissionsStrings(CMD + ".getPos.Target")
  case C_GODMODE extends MPermissionsStrings(CMD + ".Godmode")
  case C_GODMODE_TARGET extends MPermissionsStrings(CMD + ".Godmode.Target")
  case C_HEALTH extends MPermissionsStrings(CMD + ".Health")
  case C_HEALTH_ALL extends MPermissionsStrings(CMD + ".Health.ALL")
  case C_HEALTH_TARGET extends MPermissionsStrings(CMD + ".Health.Target")
  case C_MAIN extends MPermissionsStrings(CMD + ".Main")
  case C_SPEED extends MPermissionsStrings(CMD + ".Speed")
  case C_SPEED_TARGET extends MPermissionsStrings(CMD + ".Speed.Target")
  case C_SPAWN extends MPermissionsStrings(CMD + ".Spawn")
  case C_SPAWN_ALL extends MPermissionsStrings(CMD + ".Spawn.ALL")
  case C_SPAWN_TARGET extends MPermissionsStrings(CMD + ".Spawn.Target")
  case C_SETSPAWN extends MPermissionsStrings(CMD + ".setSpawn")
  case C_TELEPORT extends MPermissionsStrings(CMD + ".Teleport")
  case C_TELEPORT_ALL extends MPermissionsStrings(CMD + ".Teleport.ALL")
  case C_TELEPORT_TARGET extends MPermissionsStrings(CMD + ".Teleport.Target")
  /**
   * ".TeleportC" is a separate suffix, not a sub-level of ".Teleport", so these keys never share
   * the C_TELEPORT prefix plus a dot.
   */
  case C_TELEPORTC extends MPermissionsStrings(CMD + ".TeleportC")
  case C_TELEPORTC_ALL extends MPermissionsStrings(CMD + ".TeleportC.ALL")
  case C_TELEPORTC_TARGET extends MPermissionsStrings(CMD + ".TeleportC.Target")
  case C_TIME extends MPermissionsStrings(CMD + ".Time")
  case C_VANISH extends MPermissionsStrings(CMD + ".Vanish")
  case C_VANISH_TARGET extends MPermissionsStrings(CMD + ".Vanish.Target")
  case C_WORKBENCH extends MPermissionsStrings(CMD + ".WorkBench")
  case C_WORKBENCH_TARGET extends MPermissionsStrings(CMD + ".WorkBench.Target")
}
