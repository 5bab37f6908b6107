package dev.dorbeTo.minecraftPL.systemMC.game.commands.spawn

import dev.dorbeTo.minecraftPL.systemMC.configuration.ConfigManager.spawnSettings
import dev.dorbeTo.minecraftPL.systemMC.configuration.MLangStrings.{CMD_SETSPAWN, PERMISSIONS, PLAYER_ONLY}
import dev.dorbeTo.minecraftPL.systemMC.configuration.MPermissionsStrings.C_SETSPAWN
import dev.dorbeTo.minecraftPL.systemMC.game.commands.CommandHandler

import org.bukkit.Bukkit
import org.bukkit.command.CommandSender
import org.bukkit.entity.Player
import dev.dorbeTo.minecraftPL.systemMC.utils.LogUtil

import scala.util.{Failure, Success, Try}
import dev.dorbeTo.minecraftPL.systemMC.utils.color

class SetSpawnCommand extends CommandHandler("setSpawn") {
  /**
   * Executes the given command.
   *
   * @param sender - Source of the command
   * @param alias  - Alias of the command which was used
   * @param args   - Passed command arguments
   * @return always false
   */
  override def execute(sender: CommandSender, alias: String, args: Array[String]): Boolean =
    if (!sender.hasPermission(C_SETSPAWN.getKey)) sender.sendMessage(PERMISSIONS.getKey.color)
    else handlerCommand(sender)
    // Returns false whatever the outcome.
    false

  /**
   * Requests a list of possible completions for a command argument.
   *
   * @param sender - Source of the command
   * @param alias  - The alias used
   * @param args   - The arguments passed to the command, including final
   *               partial argument to be completed
   * @return A List of possible completions for the final argument
   */
  override def complete(sender: CommandSender, alias: String, args: Array[String]): List[String] = List.empty

  private def handlerCommand(sender: CommandSender): Boolean =
    sender match
      case sender: Player => setSpawn(sender)
      case _ => sender.sendMessage(PLAYER_ONLY.getKey.color)

    false


  private def setSpawn(sender: Player): Unit =
    // The world name, position and rotation all come from one getLocation call.
    val location = sender.getLocation
    val (world, x, y, z, yaw, pitch) = (location.getWorld.getName, location.getX, location.getY, location.getZ, location.getYaw, location.getPitch)

    // All six keys and the save share one Try, so an exception at any step skips the confirmation
    // and reload and only logs the message.
    Try {
      spawnSettings.set("World", world)
      spawnSettings.set("X", x)
      spawnSettings.set("Y", y)
      spawnSettings.set("Z", z)
      spawnSettings.set("Yaw", yaw)
      spawnSettings.set("Pitch", pitch)
      spawnSettings.save()
    } match
      case Success(_) =>
        sender.sendMessage(CMD_SETSPAWN.getKey.color)
        // Reload runs only after a successful save, so the in-memory settings match the file.
        spawnSettings.reload()
      // String.valueOf keeps a null exception message loggable as "null".
      case Failure(e) => Bukkit.getLogger.error(String.valueOf(e.getMessage))
}
