/*
 * Answers the "ping" command by sending the sender a colorized "Pong!" and never suggests tab
 * completions.
 */
package dev.dorbeTo.minecraftPL.systemMC.game.commands.list

import dev.dorbeTo.minecraftPL.systemMC.game.commands.CommandHandler
import dev.dorbeTo.minecraftPL.systemMC.utils.color
import org.bukkit.command.CommandSender

class PingCommand extends CommandHandler("ping"):

  override def execute(sender: CommandSender, alias: String, args: Array[String]): Boolean =
    sender.sendMessage(color("Pong!"))
    true

  override def complete(sender: CommandSender, alias: String, args: Array[String]): List[String] =
    // The same empty list is returned for every sender and argument position.
    List.empty
