package dev.dorbeTo.minecraftPL.systemMC.game.commands.spawn

import dev.dorbeTo.minecraftPL.systemMC.configuration.ConfigManager.spawnSettings
import dev.dorbeTo.minecraftPL.systemMC.configuration.MLangStrings.{CMD_SPAWN, CMD_SPAWN_ALL, CMD_SPAWN_ERROR, CMD_SPAWN_TARGET, CMD_SPAWN_USAGE, PERMISSIONS, TARGET_UNKNOWN}
import dev.dorbeTo.minecraftPL.systemMC.configuration.MPermissionsStrings.{C_SPAWN, C_SPAWN_ALL, C_SPAWN_TARGET}
import dev.dorbeTo.minecraftPL.systemMC.game.commands.CommandHandler

import org.bukkit.command.CommandSender
import org.bukkit.entity.Player
import org.bukkit.{Bukkit, Location}

import scala.jdk.CollectionConverters.*
import scala.util.Try
import dev.dorbeTo.minecraftPL.systemMC.utils.color

class SpawnCommand extends CommandHandler("spawn") {
  /**
   * Executes the given command, returning its success.
   *
   * @param sender - Source of the command
   * @param alias  - Alias of the command which was used
   * @param args   - Passed command arguments
   * @return true if the sender had permission, otherwise false
   */
  override def execute(sender: CommandSender, alias: String, args: Array[String]): Boolean = {
    if (!sender.hasPermission(C_SPAWN.getKey)) {
      sender.sendMessage(PERMISSIONS.getKey.color)
      false
    } else {
      handlerCommand(sender, args)
      // True means only that the permission check passed; the teleport may still fail.
      true
    }
  }

  /**
   * Requests a list of possible completions for a command argument.
   *
   * @param sender - Source of the command
   * @param alias  - The alias used
   * @param args   - The arguments passed to the command, including final
   *               partial argument to be completed
   * @return A List of possible completions for the final argument
   */
  override def complete(sender: CommandSender, alias: String, args: Array[String]): List[String] =
    // "*" is always offered, even with no matching name or without the all permission.
    if (args.length == 1) {
      Bukkit.getOnlinePlayers.asScala
        .filter(_.getName.toLowerCase().startsWith(args(0).toLowerCase))
        .map(_.getName)
        .toList
        .:+("*")
    } else List.empty

  private def handlerCommand(sender: CommandSender, args: Array[String]): Boolean =
    args.length match
      case 0 => handleNoArguments(sender)
      case 1 => handleTargetPlayer(sender, args)
      case _ => sender.sendMessage(CMD_SPAWN_USAGE.getKey.color)

    false

  private def handleNoArguments(sender: CommandSender): Boolean =
    sender match
      case sender: Player => teleportToSpawn(sender, sender)
      case _ => sender.sendMessage(CMD_SPAWN_USAGE.getKey.color)

    false

  private def handleTargetPlayer(sender: CommandSender, args: Array[String]): Boolean =
    if (!sender.hasPermission(C_SPAWN_TARGET.getKey)) {
      sender.sendMessage(PERMISSIONS.getKey.color)
      return false
    }

    // "*" is matched before any name lookup and needs both the target and the all permission.
    if (args(0) == "*") {
      if (!sender.hasPermission(C_SPAWN_ALL.getKey)) {
        sender.sendMessage(PERMISSIONS.getKey.color)
        return false
      }

      // teleportToSpawn catches its own errors, so this Try only reports failures outside it. A
      // throw stops the loop, and players already moved stay at spawn.
      if (Try {
        // The sender gets CMD_SPAWN_ALL once, when every player was teleported. A player sender is
        // teleported too and also gets CMD_SPAWN.
        if (Bukkit.getOnlinePlayers.asScala.toList.map(teleportToSpawn(_, sender)).forall(identity))
          sender.sendMessage(CMD_SPAWN_ALL.getKey.color)
      }.isFailure)
        sender.sendMessage(TARGET_UNKNOWN.getKey.color)
      return true
    } else Option(Bukkit.getPlayer(args(0))) match {
      case Some(target) =>
        if (target.isOnline && teleportToSpawn(target, sender))
          Option(sender)
            .filter(_ != target)
            .foreach(_.sendMessage(CMD_SPAWN_TARGET.getKey.color(target)))
        true
      case None =>
        sender.sendMessage(TARGET_UNKNOWN.getKey.color)
        false
    }

  private def teleportToSpawn(player: Player, sender: CommandSender): Boolean =
    // Spawn values are read from spawnSettings on every teleport, so a reload takes effect at
    // once.
    val (world, x, y, z, yaw, pitch) =
      (spawnSettings.getString("World"),
        spawnSettings.getDouble("X"),
        spawnSettings.getDouble("Y"),
        spawnSettings.getDouble("Z"),
        spawnSettings.getFloat("Yaw"),
        spawnSettings.getFloat("Pitch"))

    try {
      val moved = player.teleport(new Location(Bukkit.getWorld(world), x, y, z, yaw, pitch))
      if (moved) player.sendMessage(CMD_SPAWN.getKey.color) else sender.sendMessage(CMD_SPAWN_ERROR.getKey.color)
      moved
    } catch
      // Any throwable from building the location or teleporting becomes CMD_SPAWN_ERROR for the
      // sender. Returning false suppresses the sender's confirmation.
      case _: Throwable =>
        sender.sendMessage(CMD_SPAWN_ERROR.getKey.color)
        false
}
