package dev.dorbeTo.minecraftPL.systemMC.utils

import java.util.logging.Logger

import org.bukkit.entity.Player

extension (text: String) {
  /** Translates & colour codes into the server's § codes. */
  def color: String = text.replaceAll("&([0-9a-fk-orA-FK-OR])", "\u00a7$1")

  /** Puts the player's name in place of %player%, then translates the colour codes. */
  def color(player: Player): String = text.replace("%player%", player.getName).color
}

def color(player: Player, text: String): String = text.color(player)

/** Gives the server's logger the error level that SetSpawnCommand logs at. */
implicit class LogUtil(logger: Logger) {
  def error(message: String): Unit = logger.severe(message)
}
