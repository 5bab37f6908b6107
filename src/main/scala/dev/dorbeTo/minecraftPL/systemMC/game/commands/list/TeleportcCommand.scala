/*
 * Implements the teleport command, which moves players to x y z coordinates given as the first
 * three arguments, keeping each player in their current world. With three arguments the sending
 * player moves. A fourth argument names a target, or "*" for every online player, and each of
 * these needs extra permission. Every path goes through teleportPlayer, whose number parsing
 * throws on bad input, and the callers catch this with Try and turn it into a usage or
 * unknown-target message.
 */
package dev.dorbeTo.minecraftPL.systemMC.game.commands.list

import dev.dorbeTo.minecraftPL.systemMC.configuration.{MLangStrings, MPermissionsStrings}
import dev.dorbeTo.minecraftPL.systemMC.game.commands.CommandHandler
import dev.dorbeTo.minecraftPL.systemMC.utils.*
import org.bukkit.{Bukkit, Location}
import org.bukkit.command.CommandSender
import org.bukkit.entity.Player

import scala.jdk.CollectionConverters.CollectionHasAsScala
import scala.util.Try

class TeleportcCommand extends CommandHandler("teleport") {

  override def execute(sender: CommandSender, alias: String, args: Array[String]): Boolean = {
    if (!sender.hasPermission(MPermissionsStrings.C_TELEPORTC.getKey)) {
      sender.sendMessage(color(MLangStrings.PERMISSIONS))
      return false
    }

    handlerCommand(sender, args)

    return false
  }

  override def complete(sender: CommandSender, alias: String, args: Array[String]): List[String] = {
    // The "*" entry is appended after the prefix filter, so it is offered whatever has been typed.
    if (args.length == 4) {
      return Bukkit.getOnlinePlayers.asScala
        .filter(player => player.getName.toLowerCase.startsWith(args(3).toLowerCase))
        .map(_.getName)
        .toList :+ "*"
    }else {
      List.empty
    }
  }

  private def handlerCommand(sender: CommandSender, args: Array[String]): Boolean = {
    args.length match {
      case 3 =>
        handleNoTarget(sender, args)
      case 4 =>
        handleTarget(sender, args)
      case _ =>
        sender.sendMessage(color(MLangStrings.CMD_TELEPORTC_USAGE))
    }
    true
  }

  private def handleNoTarget(sender: CommandSender, args: Array[String]): Boolean = {
    sender match
      case player: Player =>
        Try(teleportPlayer(player, args)).recover(_ =>
          sender.sendMessage(color(MLangStrings.CMD_TELEPORTC_USAGE))
        )
      case _ =>
        sender.sendMessage(color(MLangStrings.CMD_TELEPORTC_USAGE))
    false
  }

  private def handleTarget(sender: CommandSender, args: Array[String]): Boolean = {
    if (!sender.hasPermission(MPermissionsStrings.C_TELEPORTC_TARGET.getKey)) {
      sender.sendMessage(color(MLangStrings.PERMISSIONS))
      return false
    }
    args(3) match
      case "*" =>
        // Teleporting everyone needs this third permission on top of the base and target ones.
        if (!sender.hasPermission(MPermissionsStrings.C_TELEPORTC_ALL.getKey)) {
          sender.sendMessage(color(MLangStrings.PERMISSIONS))
          return false;
        }
        // The first failing player ends the loop. Players already moved stay moved, and the sender
        // sees TARGET_UNKNOWN instead of usage. Otherwise the sender is messaged once, after the loop.
        if (Try {
          // Every player gets the same coordinates, so a bad number fails on the first player,
          // before anyone has moved.
          Bukkit.getOnlinePlayers.forEach(player => {
            teleportPlayer(player, args)
          })
          sender.sendMessage(color(MLangStrings.CMD_TELEPORTC_ALL))
        }.isFailure) sender.sendMessage(color(MLangStrings.TARGET_UNKNOWN))
      case _ =>
        Option(Bukkit.getPlayer(args(3))) match
          case Some(target) =>
            if (target.isOnline) Try(teleportPlayer(target, args)).recover(_ =>
              sender.sendMessage(color(MLangStrings.CMD_TELEPORTC_USAGE))
            )
          case None =>
            sender.sendMessage(color(MLangStrings.TARGET_UNKNOWN))
            return false

    true
  }

  // Keeps the player's current yaw and pitch
  private def teleportPlayer(player: Player, args: Array[String]): Unit =
    // The world comes from the player being moved, so with "*" each player lands on the same
    // coordinates in their own world. Parsing happens before teleport is called, so a throw leaves
    // the player where they were.
    val location: Location = Location(
      player.getWorld,
      args(0).toDouble,
      args(1).toDouble,
      args(2).toDouble,
      player.getLocation.getYaw,
      player.getLocation.getPitch)

    // teleport returns false when the move does not happen, and the player then gets no message.
    if (player.teleport(location)) player.sendMessage(color(MLangStrings.CMD_TELEPORTC))
}
