/*
 * Implements the god command, which toggles a player's invulnerability and stores the choice
 * through PlayerDataBase. execute checks the base permission and routes on argument count: no
 * argument toggles the sender, and one name toggles that player behind a second permission.
 * toggleGodMode is the one place that reads the stored flag, writes the flipped value, applies
 * setInvulnerable and tells the affected player. The target path only adds a confirmation for a
 * sender other than the target.
 */
package dev.dorbeTo.minecraftPL.systemMC.game.commands.list

import dev.dorbeTo.minecraftPL.systemMC.configuration.{MLangStrings, MPermissionsStrings}
import dev.dorbeTo.minecraftPL.systemMC.database.PlayerDataBase
import dev.dorbeTo.minecraftPL.systemMC.game.commands.CommandHandler
import dev.dorbeTo.minecraftPL.systemMC.utils.*
import org.bukkit.entity.Player
import org.bukkit.Bukkit
import org.bukkit.command.CommandSender

import java.text.MessageFormat
import scala.jdk.CollectionConverters.CollectionHasAsScala

class GodModeCommand extends CommandHandler("god") {
  override def execute(sender: CommandSender, alias: String, args: Array[String]): Boolean = {
    if (!sender.hasPermission(MPermissionsStrings.C_GODMODE.getKey)) {
      sender.sendMessage(color(MLangStrings.PERMISSIONS))
      return false
    }

    handlerCommand(sender, args)

    return false
  }

  /**
   * Offers online names whose lowercase form starts with the typed lowercase prefix, so "al"
   * suggests both "Alex" and "ALBERT". Other argument positions get no suggestions.
   */
  override def complete(sender: CommandSender, alias: String, args: Array[String]): List[String] = {
    if (args.length == 1) {
      Bukkit.getOnlinePlayers.asScala
        .filter(player => player.getName.toLowerCase.startsWith(args(0).toLowerCase))
        .map(_.getName)
        .toList
    } else {
      List.empty
    }
  }

  private def handlerCommand(sender: CommandSender, args: Array[String]): Boolean = {
    args.length match {
      case 0 =>
        handleNoArguments(sender)
      case 1 =>
        handleTargetPlayer(sender, args)
      case _ =>
        sender.sendMessage(color(MLangStrings.CMD_GODMODE_USAGE))
    }
    true
  }

  /**
   * Console and other non-player senders have no invulnerability to toggle, so they get the usage
   * text instead.
   */
  private def handleNoArguments(sender: CommandSender): Boolean = {
    sender match {
      case player: Player =>
        toggleGodMode(player)
      case _ =>
        sender.sendMessage(color(MLangStrings.CMD_GODMODE_USAGE))
    }
    true
  }

  private def handleTargetPlayer(sender: CommandSender, args: Array[String]): Boolean = {
    if (!sender.hasPermission(MPermissionsStrings.C_GODMODE_TARGET.getKey)) {
      sender.sendMessage(color(MLangStrings.PERMISSIONS))
      return false
    }
    // Bukkit.getPlayer returns null when no online player matches, and Option turns that into the
    // unknown-target reply.
    Option(Bukkit.getPlayer(args(0))) match {
      case Some(target) =>
        if (target.isOnline) {
          val newGodModeStatus = toggleGodMode(target)
          val statusMessage = if (newGodModeStatus == 1) "&aEnabled&r" else "&cDisabled&r"
          // The target already got its own message from toggleGodMode
          Option(sender).filter(_ != target)
            .foreach(_.sendMessage(color(target, MessageFormat.format(MLangStrings.CMD_GODMODE_TARGET, statusMessage))))
        }
        true
      case None =>
        sender.sendMessage(color(MLangStrings.TARGET_UNKNOWN))
        false
    }
  }

  private def toggleGodMode(player: Player): Int = {
    val playerDataBase = new PlayerDataBase
    // A stored 1 becomes 0, and a stored 0 or no stored value becomes 1. Any other value, such as
    // 5 or -1, is written back as 0 and counts as disabled.
    val newStatus = playerDataBase.getGodMode(player) match {
      case Some(status) if status < 0 || status > 1 =>
        // Invalid stored value is reset to disabled
        playerDataBase.setGodMode(player, 0)
        0
      case Some(1) =>
        0
      case _ =>
        1
    }
    playerDataBase.setGodMode(player, newStatus)

    val statusMessage = if (newStatus == 1) "&aEnabled&r" else "&cDisabled&r"

    player.setInvulnerable(newStatus == 1)

    player.sendMessage(color(MessageFormat.format(MLangStrings.CMD_GODMODE_USED, statusMessage)))

    // handleTargetPlayer compares this 1 or 0 to pick the wording of the sender's confirmation.
    newStatus
  }
}
