package dev.dorbeTo.minecraftPL.systemMC.game.commands.list

import java.text.MessageFormat

import scala.jdk.CollectionConverters.*
import scala.util.Try

import org.bukkit.command.CommandSender
import org.bukkit.entity.Player
import org.bukkit.{Bukkit, GameMode}

import dev.dorbeTo.minecraftPL.systemMC.configuration.{MLangStrings, MPermissionsStrings}
import dev.dorbeTo.minecraftPL.systemMC.game.commands.CommandHandler
import dev.dorbeTo.minecraftPL.systemMC.utils.*

/**
 * Allows setting gamemode to one or all players
 */
class GamemodeCommand() extends CommandHandler("gamemode") {

  override def execute(sender: CommandSender, alias: String, args: Array[String]): Boolean = {
    // Permission check
    if (!sender.hasPermission(MPermissionsStrings.C_GAMEMODE.getKey)) {
      sender.sendMessage(color(MLangStrings.PERMISSIONS.getKey))
      return false
    }
    handleCommand(sender, args)
    false
  }

  /**
   * Generates tab completion suggestions based on the provided arguments.
   *
   * @param sender The CommandSender who initiated the tab completion request.
   * @param alias The alias of the command used.
   * @param args The arguments provided in the command prompt. <mode> <target>
   * @return A list of potential completions based on the provided arguments.
   */
  override def complete(sender: CommandSender, alias: String, args: Array[String]): List[String] = {
    // Names match case-insensitively by prefix. "*" is always offered, whatever was typed and
    // whatever the sender's permissions. The mode argument gets no suggestions.
    if (args.length == 2) {
      Bukkit.getOnlinePlayers.asScala
        .filter(_.getName.toLowerCase.startsWith(args(1).toLowerCase))
        .map(_.getName)
        .toList :+ "*"
    } else {
      List.empty
    }
  }

  /**
   * Processes the command based on the number of arguments provided.
   * @param sender The sender of the command
   * @param args   The arguments of the command.
   */
  private def handleCommand(sender: CommandSender, args: Array[String]): Boolean = {
    // Command handling based on the number of arguments
    args.length match {
      case 1 => handleNoTarget(sender, args)
      case 2 => handleTargetPlayer(sender, args)
      case _ => // Show command usage message if the number of arguments is not 1 or 2
        sender.sendMessage(color(MLangStrings.CMD_GAMEMODE_USAGE.getKey))
    }
    true
  }

  // Handles gamemode change without specifying target
  private def handleNoTarget(sender: CommandSender, args: Array[String]): Unit = {
    sender match {
      case player: Player =>
        // Change gamemode for the player itself
        changeGamemode(player, args)
      // A console sender cannot change its own mode, so one argument only shows usage.
      case _              =>
        // Show command usage message if the sender is not a player
        sender.sendMessage(color(MLangStrings.CMD_GAMEMODE_USAGE.getKey))
    }
  }

  private def handleTargetPlayer(sender: CommandSender, args: Array[String]): Boolean = {
    // This check comes before the "*" case, so changing everyone needs both this permission and
    // the all-players one.
    if (!sender.hasPermission(MPermissionsStrings.C_GAMEMODE_TARGET.getKey)) {
      sender.sendMessage(color(MLangStrings.PERMISSIONS.getKey))
      return false // Exit early if no permission
    }
    // An invalid mode is told to the sender, before any target is changed.
    if (GamemodeArgument.fromString(args(0)).isEmpty) {
      sender.sendMessage(color(MLangStrings.CMD_GAMEMODE_INVALID.getKey))
      return false
    }
    // Extract the target player name from the arguments
    args(1) match {
      case "*" =>
        // Check for permission to change gamemode for all players
        if (!sender.hasPermission(MPermissionsStrings.C_GAMEMODE_ALL.getKey)) {
          sender.sendMessage(color(MLangStrings.PERMISSIONS.getKey))
          return false // Exit early if no permission
        }
        // Any exception thrown while looping is reported as an unknown target, and players changed
        // before it stay changed.
        if (Try {
          Bukkit.getOnlinePlayers.asScala.foreach { player =>
            changeGamemode(player, args)
          }
          // The sender gets the all-players message once, after every player was changed.
          changedMSG(sender, args(0))
        }.isFailure) {
          sender.sendMessage(color(MLangStrings.TARGET_UNKNOWN.getKey))
        }
        true
      case targetName =>
        // Find the target player
        Option(Bukkit.getPlayer(targetName)) match {
          case Some(target) =>
            // An offline match sends nothing but still returns true.
            if (target.isOnline) {
              // Change gamemode for the target player
              changeGamemode(target, args)
              // Send success message to the sender
              Option(sender).filter(_ != target).foreach(changedMSG(_, target, args(0)))
            }
            true
          case None         =>
            // Target player not found, send error message
            sender.sendMessage(color(MLangStrings.TARGET_UNKNOWN.getKey))
            false
        }
    }
  }

  private def changeGamemode(player: Player, args: Array[String]): Unit = {
    // Change gamemode for a single player based on args
    GamemodeArgument.fromString(args(0)) match {
      case Some(gamemodeArgument) =>
        player.setGameMode(gamemodeArgument.gameMode)
        changedMSG(player, gamemodeArgument.gameMode)
      // Only a player changing its own mode reaches this, as handleTargetPlayer checks the mode
      // first.
      case None                   =>
        // Invalid gamemode, show error message
        player.sendMessage(color(MLangStrings.CMD_GAMEMODE_INVALID.getKey))
    }
  }

  private def changedMSG(player: Player, gameMode: GameMode): Unit = {
    // The mode fills MessageFormat's {0}, e.g. SURVIVAL becomes "Survival". Single quotes in the
    // language string must be doubled or they are treated as quoting.
    player.sendMessage(
      color(
        MessageFormat.format(MLangStrings.CMD_GAMEMODE.getKey,
          gameMode.name().toLowerCase.capitalize
        )
      )
    )
  }

  private def changedMSG(sender: CommandSender, target: Player, gameModeArg: String): Unit = {
    GamemodeArgument.fromString(gameModeArg).foreach { gamemodeArgument =>
      val msg =
        MessageFormat.format(MLangStrings.CMD_GAMEMODE_TARGET.getKey,
          gamemodeArgument.gameMode.name().toLowerCase.capitalize
        )
      sender.sendMessage(color(target, msg))
    }
  }

  private def changedMSG(sender: CommandSender, gameModeArg: String): Unit = {
    GamemodeArgument.fromString(gameModeArg).foreach { gamemodeArgument =>
      val msg = MessageFormat.format(MLangStrings.CMD_GAMEMODE_ALL.getKey,
        gamemodeArgument.gameMode.name().toLowerCase.capitalize
      )
      sender.sendMessage(color(msg))
    }
  }

  private enum GamemodeArgument(val name: String, val gameMode: GameMode) {
    case SURVIVAL extends GamemodeArgument("survival", GameMode.SURVIVAL)

    case CREATIVE extends GamemodeArgument("creative", GameMode.CREATIVE)

    case ADVENTURE extends GamemodeArgument("adventure", GameMode.ADVENTURE)

    case SPECTATOR extends GamemodeArgument("spectator", GameMode.SPECTATOR)

    /**
     * The numeric aliases map to the same modes as the named cases, e.g. "1" gives CREATIVE.
     */
    case SURVIVAL_NUMERIC extends GamemodeArgument("0", GameMode.SURVIVAL)

    case CREATIVE_NUMERIC extends GamemodeArgument("1", GameMode.CREATIVE)

    case ADVENTURE_NUMERIC extends GamemodeArgument("2", GameMode.ADVENTURE)

    case SPECTATOR_NUMERIC extends GamemodeArgument("3", GameMode.SPECTATOR)

  }

  /**
   * Input is lowercased and every name is lowercase, so "CREATIVE" and "Creative" both match.
   */
  private object GamemodeArgument {
    /**
     * Converts a string input to the corresponding GamemodeArgument.
     *
     * @param input The string input to convert.
     * @return The GamemodeArgument if found, otherwise None.
     */
    def fromString(input: String): Option[GamemodeArgument] = GamemodeArgument.values.find(_.name == input.toLowerCase)
  }

}
