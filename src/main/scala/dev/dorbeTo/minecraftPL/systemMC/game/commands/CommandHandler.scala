package dev.dorbeTo.minecraftPL.systemMC.game.commands

import scala.jdk.CollectionConverters.*

import org.bukkit.command.{Command, CommandSender}

/** A command registered with the server's command map; tab requests reach complete. */
abstract class CommandHandler(name: String) extends Command(name) {
  def complete(sender: CommandSender, alias: String, args: Array[String]): List[String]

  override def tabComplete(sender: CommandSender, alias: String, args: Array[String]): java.util.List[String] =
    complete(sender, alias, args).asJava
}
