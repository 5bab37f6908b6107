/*
 * Keeps each player's god mode value in players.db in the plugin's data folder, with one row per
 * UUID. Every call opens a new connection through withConnection and closes it afterwards, so an
 * instance holds no open connection. Several instances can read the same data, as the tests'
 * separate PlayerDataBase() calls show. The table is created when an instance is built.
 */
package dev.dorbeTo.minecraftPL.systemMC.database

import java.io.File
import java.sql.{Connection, DriverManager}

import scala.util.Using

import org.bukkit.entity.Player
import org.bukkit.plugin.java.JavaPlugin

import dev.dorbeTo.minecraftPL.systemMC.SystemMC

/** Per-player state in an SQLite file in the plugin's data folder, keyed by the player's UUID. */
class PlayerDataBase {
  /**
   * getPlugin looks up the loaded SystemMC instance, so building one requires the plugin to be
   * loaded.
   */
  private val url = "jdbc:sqlite:" + File(JavaPlugin.getPlugin(classOf[SystemMC]).getDataFolder, "players.db")
  withConnection(_.createStatement.execute("CREATE TABLE IF NOT EXISTS players (uuid TEXT PRIMARY KEY, god_mode INTEGER NOT NULL)"))

  def getGodMode(player: Player): Option[Int] = withConnection { connection =>
    val statement = connection.prepareStatement("SELECT god_mode FROM players WHERE uuid = ?")
    statement.setString(1, player.getUniqueId.toString)
    val result = statement.executeQuery()
    // Gives None when the UUID has no row, which is the case for a player whose god mode was never
    // set.
    Option.when(result.next())(result.getInt(1))
  }

  def setGodMode(player: Player, status: Int): Unit = withConnection { connection =>
    // uuid is the primary key, so a second call for the same player replaces its row, and each
    // player keeps one value.
    val statement = connection.prepareStatement("INSERT OR REPLACE INTO players (uuid, god_mode) VALUES (?, ?)")
    statement.setString(1, player.getUniqueId.toString)
    statement.setInt(2, status)
    statement.executeUpdate()
  }

  private def withConnection[T](body: Connection => T): T = Using.resource(DriverManager.getConnection(url))(body)
}
