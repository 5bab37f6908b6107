/*
 * Names every message the commands send by its path in the language file. The given Conversion
 * lets a case be passed where a String is expected and supplies the text through getKey, as the
 * tests' color(CMD_SPAWN) calls do. Keys must match the file exactly, including case.
 */
package dev.dorbeTo.minecraftPL.systemMC.configuration

/**
 * Each case holds the language file's path of a message. getKey looks up the localized text, and a
 * case can stand where a String goes.
 */
enum MLangStrings(key: String) extends MBaseStrings(key) {
  case PERMISSIONS extends MLangStrings("Messages.Permissions")
  case TARGET_UNKNOWN extends MLangStrings("Messages.TargetUnknown")
  case PLAYER_ONLY extends MLangStrings("Messages.PlayerOnly")
  /**
   * "Messages.Gamemode" and its ".Target", ".ALL" and similar children are separate flat keys, so
   * each has its own text and none hides another.
   */
  case CMD_GAMEMODE extends MLangStrings("Messages.Gamemode")
  case CMD_GAMEMODE_ALL extends MLangStrings("Messages.Gamemode.ALL")
  case CMD_GAMEMODE_TARGET extends MLangStrings("Messages.Gamemode.Target")
  case CMD_GAMEMODE_USAGE extends MLangStrings("Messages.Gamemode.Usage")
  case CMD_GAMEMODE_INVALID extends MLangStrings("Messages.Gamemode.Invalid")
  case CMD_GODMODE_USED extends MLangStrings("Messages.Godmode")
  case CMD_GODMODE_TARGET extends MLangStrings("Messages.Godmode.Target")
  case CMD_GODMODE_USAGE extends MLangStrings("Messages.Godmode.Usage")
  case CMD_SPEED_CHANGED extends MLangStrings("Messages.Speed")
  case CMD_SPEED_TARGET extends MLangStrings("Messages.Speed.Target")
  case CMD_SPEED_USAGE extends MLangStrings("Messages.Speed.Usage")
  case CMD_TELEPORTC extends MLangStrings("Messages.TeleportC")
  case CMD_TELEPORTC_ALL extends MLangStrings("Messages.TeleportC.ALL")
  case CMD_TELEPORTC_USAGE extends MLangStrings("Messages.TeleportC.Usage")
  /**
   * The lower-case "setSpawn" must match the language file's key as written, because map lookups
   * are case-sensitive.
   */
  case CMD_SETSPAWN extends MLangStrings("Messages.setSpawn")
  case CMD_SPAWN extends MLangStrings("Messages.Spawn")
  case CMD_SPAWN_ALL extends MLangStrings("Messages.Spawn.ALL")
  case CMD_SPAWN_ERROR extends MLangStrings("Messages.Spawn.Error")
  case CMD_SPAWN_TARGET extends MLangStrings("Messages.Spawn.Target")
  case CMD_SPAWN_USAGE extends MLangStrings("Messages.Spawn.Usage")
}

object MLangStrings {
  /**
   * The conversion goes through getKey, so a case used as a String yields the looked-up message
   * and not the path.
   */
  given Conversion[MLangStrings, String] = _.getKey
}
