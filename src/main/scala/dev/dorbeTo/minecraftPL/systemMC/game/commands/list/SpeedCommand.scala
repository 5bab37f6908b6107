/*
 * Implements the speed command, which sets a player's walk speed from a level given as the first
 * argument, with an optional target name as the second. execute checks the base permission and
 * routes on argument count: one argument changes the sender, two change the target behind a second
 * permission, and anything else shows usage. changeSpeed holds the validation and the change
 * itself, and it reads the level from args(0) whichever path calls it. Tab completion suggests
 * player names only at the second position.
 */
package dev.dorbeTo.minecraftPL.systemMC.game.commands.list

import dev.dorbeTo.minecraftPL.systemMC.configuration.{MLangStrings, MPermissionsStrings}
import dev.dorbeTo.minecraftPL.systemMC.game.commands.CommandHandler
import dev.dorbeTo.minecraftPL.systemMC.utils.*
import org.bukkit.Bukkit
import org.bukkit.command.CommandSender
import org.bukkit.entity.Player

import java.text.MessageFormat
import scala.jdk.CollectionConverters.CollectionHasAsScala

class SpeedCommand extends CommandHandler("speed") {

  override def execute(sender: CommandSender, alias: String, args: Array[String]): Boolean = {
    if (!sender.hasPermission(MPermissionsStrings.C_SPEED.getKey)) {
      sender.sendMessage(color(MLangStrings.PERMISSIONS))
      return false
    }
    handlerCommand(sender, args)
    return false
  }

  override def complete(sender: CommandSender, alias: String, args: Array[String]): List[String] = {
    // The first position is the numeric level, so names are suggested only while the second
    // argument is being typed.
    if (args.length == 2) {
      Bukkit.getOnlinePlayers.asScala
        .filter(player => player.getName.toLowerCase.startsWith(args(1).toLowerCase))
        .map(_.getName)
        .toList
    } else {
      List.empty
    }
  }

  private def handlerCommand(sender: CommandSender, args: Array[String]): Boolean = {
    args.length match {
      case 1 =>
        handleNoTarget(sender, args)
      case 2 =>
        handleTargetPlayer(sender, args)
      case _ =>
        sender.sendMessage(color(MLangStrings.CMD_SPEED_USAGE))
    }
    true
  }

  private def handleNoTarget(sender: CommandSender, args: Array[String]): Unit = {
    sender match {
      case player: Player =>
        changeSpeed(sender, player, args)
      case _ =>
        sender.sendMessage(color(MLangStrings.CMD_SPEED_USAGE))
    }
  }

  private def handleTargetPlayer(sender: CommandSender, args: Array[String]): Boolean = {
    if (!sender.hasPermission(MPermissionsStrings.C_SPEED_TARGET.getKey)) {
      sender.sendMessage(color(MLangStrings.PERMISSIONS))
      return false
    }
    Option(Bukkit.getPlayer(args(1))) match {
      case Some(target) =>
        if (target.isOnline) {
          val speedChanged = changeSpeed(sender, target, args)
          if (speedChanged) {
            // The level is parsed again here only to format the sender's confirmation. changeSpeed
            // returning true already means it parsed to a value from 1 to 10, so "4" is reported
            // as 0.4.
            args(0).toIntOption.foreach(speedLevel => {
              Option(sender).filter(_ != target)
                .foreach(_.sendMessage(color(target, MessageFormat.format(MLangStrings.CMD_SPEED_TARGET, speedLevel.toFloat / 10))))
            })
          }
        }
        false
      case None =>
        sender.sendMessage(color(MLangStrings.TARGET_UNKNOWN))
        false
    }
  }

  private def changeSpeed(sender: CommandSender, player: Player, args: Array[String]): Boolean = {
    val speedLevel = args.headOption.flatMap(_.toIntOption)
    speedLevel match {
      // Levels 1..10 map to walk speeds 0.1..1.0
      case Some(level) if level >= 1 && level <= 10 =>
        val newSpeed = level.toFloat / 10
        player.setWalkSpeed(newSpeed)
        player.sendMessage(color(MessageFormat.format(MLangStrings.CMD_SPEED_CHANGED, newSpeed)))
        true
      // A non-integer such as "fast", or a level such as 0 or 11, lands here. The usage text goes
      // to the sender, not to the target.
      case _ =>
        usageCMD(sender)
        false
    }
  }

  private def usageCMD(sender: CommandSender): Unit = sender.sendMessage(color(MLangStrings.CMD_SPEED_USAGE))

}
