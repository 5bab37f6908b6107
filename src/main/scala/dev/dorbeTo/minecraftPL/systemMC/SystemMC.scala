/*
 * Loads the configuration first, so ConfigManager's language map and spawn settings are set before
 * any command runs. It then registers seven commands in the server's command map under the
 * fallback prefix "systemmc".
 */
package dev.dorbeTo.minecraftPL.systemMC

import org.bukkit.Bukkit
import org.bukkit.plugin.java.JavaPlugin

import dev.dorbeTo.minecraftPL.systemMC.configuration.ConfigManager
import dev.dorbeTo.minecraftPL.systemMC.game.commands.list.*
import dev.dorbeTo.minecraftPL.systemMC.game.commands.spawn.{SetSpawnCommand, SpawnCommand}

/** The plugin's main class, named in plugin.yml. */
class SystemMC extends JavaPlugin {
  override def onEnable(): Unit = {
    ConfigManager.load(this)
    Seq(PingCommand(), GamemodeCommand(), GodModeCommand(), SpeedCommand(), TeleportcCommand(), SetSpawnCommand(), SpawnCommand())
      .foreach(Bukkit.getCommandMap.register("systemmc", _))
  }
}
