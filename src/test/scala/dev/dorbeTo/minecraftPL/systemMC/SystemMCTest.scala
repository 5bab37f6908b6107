/*
 * JUnit tests that drive the whole plugin. Each test gets an empty temporary data folder, enables
 * SystemMC on a new server there, joins Steve and Alex, and types command lines as a player or as
 * the console. They check the replies and how the players changed. restart builds a new server on
 * the same folder, so tests can see what survives in spawn.yml and players.db. Expected texts are
 * either literal English lines or color applied to MLangStrings cases, which translates & codes
 * into §.
 */
package dev.dorbeTo.minecraftPL.systemMC

import java.io.File
import java.nio.file.Files

import scala.jdk.CollectionConverters.*

import org.bukkit.GameMode.*
import org.bukkit.Location
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.io.TempDir
import org.junit.jupiter.api.{BeforeEach, Test}
import standin.{StandInPlayer, StandInSender, StandInServer}

import dev.dorbeTo.minecraftPL.systemMC.configuration.MLangStrings.*
import dev.dorbeTo.minecraftPL.systemMC.database.PlayerDataBase
import dev.dorbeTo.minecraftPL.systemMC.utils.color

/** Each test enables the plugin through its main class on the stand-in server and types commands. */
class SystemMCTest {
  private var folder: File = _
  private var server: StandInServer = _
  private var steve: StandInPlayer = _
  private var alex: StandInPlayer = _

  @BeforeEach def start(@TempDir dataFolder: File): Unit = {
    folder = dataFolder
    restart()
  }

  /** A new server on the same data folder, with Steve and Alex online and no permissions. */
  private def restart(): Unit = {
    server = StandInServer()
    server.enable(SystemMC(), folder)
    steve = server.join("Steve")
    // Both players start without permissions. Tests call op or grant themselves, and after a
    // restart they must call them again on the new player objects.
    alex = server.join("Alex")
  }

  /** Types the line as the sender and gives the last message the sender has received. */
  private def run(sender: StandInSender, line: String): String = {
    // If the command sends nothing, last returns an older message, or throws
    // IndexOutOfBoundsException when the list is empty.
    server.dispatch(sender, line)
    last(sender)
  }

  private def last(sender: StandInSender): String = sender.messages.get(sender.messages.size - 1)

  /** Types the line as the sender and gives every message the sender got from it. */
  private def replies(sender: StandInSender, line: String): List[String] = {
    // The count taken beforehand limits the result to this command's messages. For example,
    // "gamemode SPECTATOR *" gives the console exactly one line.
    val before = sender.messages.size
    server.dispatch(sender, line)
    sender.messages.asScala.drop(before).toList
  }

  private def position(player: StandInPlayer) = {
    val location = player.getLocation
    (location.getWorld.getName, location.getX, location.getY, location.getZ, location.getYaw, location.getPitch)
  }

  /**
   * Bundles everything the commands can change, so one equality proves that refused commands left
   * both players as they were.
   */
  private def state(player: StandInPlayer) = (position(player), player.gameMode, player.walkSpeed, player.invulnerable)

  private def moveAway(players: StandInPlayer*): Unit =
    // The point (100, 80, 100) differs from the spawn saved in the test, so the following "spawn
    // *" visibly moves both players.
    players.foreach(player => player.location = Location(player.getWorld, 100, 80, 100, 0, 0))

  @Test def startCreatesTheFilesAndRegistersTheCommands(): Unit = {
    assertTrue(Files.readString(File(folder, "config.yml").toPath).contains("Language: en"))
    assertTrue(File(folder, "languages/lang_en.yml").isFile)
    assertTrue(File(folder, "spawn.yml").isFile)
    for (name <- Seq("ping", "gamemode", "god", "speed", "teleport", "setSpawn", "spawn"))
      // dispatch returns true when a command is registered under the name, whatever the command
      // replies.
      assertTrue(server.dispatch(server.console, name), name)
  }

  @Test def ping(): Unit = assertEquals("Pong!", run(steve, "ping"))

  @Test def gamemodeForOneselfATargetAndEveryone(): Unit = {
    steve.op()
    assertEquals("§6Your game mode is now §eCreative§6.", run(steve, "gamemode creative"))
    assertEquals(CREATIVE, steve.gameMode)
    assertEquals("§6The game mode of §eAlex§6 is now §eAdventure§6.", run(steve, "gamemode adventure Alex"))
    assertEquals("§6Your game mode is now §eAdventure§6.", last(alex))
    // The upper-case mode name is accepted, and "*" changes every online player, while the console
    // receives only the ALL message.
    assertEquals(List("§6The game mode of all players is now §eSpectator§6."), replies(server.console, "gamemode SPECTATOR *"))
    assertEquals((SPECTATOR, SPECTATOR), (steve.gameMode, alex.gameMode))
  }

  @Test def godModeTogglesAndIsKeptOverARestart(): Unit = {
    steve.op()
    assertEquals("§6God mode: §aEnabled§r", run(steve, "god"))
    assertTrue(steve.invulnerable)
    assertEquals("§6God mode of §eAlex§6: §aEnabled§r", run(steve, "god Alex"))
    assertTrue(alex.invulnerable)
    run(steve, "god")
    assertFalse(steve.invulnerable)
    // The new Alex is not invulnerable, yet "god Alex" answers Disabled. The toggle therefore
    // flipped the value stored in players.db before the restart, not the player's current state.
    restart()
    steve.op()
    assertEquals("§6God mode of §eAlex§6: §cDisabled§r", run(steve, "god Alex"))
    assertFalse(alex.invulnerable)
  }

  @Test def speedForOneselfAndATarget(): Unit = {
    steve.op()
    run(steve, "speed 7")
    // The argument is tenths of the walk speed: 7 gives 0.7f and 3 gives 0.3f.
    assertEquals(0.7f, steve.walkSpeed)
    assertEquals("§6The walk speed of §eAlex§6 is now §e0.3§6.", run(steve, "speed 3 Alex"))
    assertEquals(0.3f, alex.walkSpeed)
  }

  @Test def teleportKeepsYawAndPitch(): Unit = {
    steve.op()
    steve.location = Location(steve.getWorld, 0, 64, 0, 90, 45)
    assertEquals(color(CMD_TELEPORTC), run(steve, "teleport 10 70 -5"))
    // Only the coordinates change; Steve keeps his yaw of 90 and pitch of 45, and Alex below keeps
    // his own zeros.
    assertEquals(("world", 10.0, 70.0, -5.0, 90f, 45f), position(steve))
    run(steve, "teleport 1 2 3 Alex")
    assertEquals(("world", 1.0, 2.0, 3.0, 0f, 0f), position(alex))
    assertEquals(List(color(CMD_TELEPORTC_ALL)), replies(server.console, "teleport 4 5 6 *"))
    assertEquals((4.0, 4.0), (steve.getLocation.getX, alex.getLocation.getX))
  }

  @Test def setSpawnSavesTheLocation(): Unit = {
    steve.op()
    steve.location = Location(steve.getWorld, 7, 65, -3, 180, 10)
    assertEquals(color(CMD_SETSPAWN), run(steve, "setSpawn"))
    // The whole file holds just these six keys in this order, as SettingsFile.save writes them.
    assertEquals("World: world\nX: 7.0\nY: 65.0\nZ: -3.0\nYaw: 180.0\nPitch: 10.0\n", Files.readString(File(folder, "spawn.yml").toPath))
  }

  @Test def spawnTeleportsToTheSavedLocationAfterARestart(): Unit = {
    steve.op()
    steve.location = Location(steve.getWorld, 7, 65, -3, 180, 10)
    run(steve, "setSpawn")
    // After the restart the spawn can only come from spawn.yml on disk.
    restart()
    steve.op()
    val spawn = ("world", 7.0, 65.0, -3.0, 180f, 10f)
    assertEquals("§eAlex§6 has been teleported to the spawn.", run(steve, "spawn Alex"))
    assertEquals(spawn, position(alex))
    // "spawn Alex" moves Alex only.
    assertNotEquals(spawn, position(steve))
    assertEquals(color(CMD_SPAWN), run(steve, "spawn"))
    assertEquals(spawn, position(steve))
    moveAway(steve, alex)
    assertEquals(List(color(CMD_SPAWN_ALL)), replies(server.console, "spawn *"))
    assertEquals((spawn, spawn), (position(steve), position(alex)))
  }

  @Test def tabCompletion(): Unit = {
    def tab(line: String) = server.tabComplete(steve, line).asScala.toList
    // Names match case-insensitively ("a" finds Alex), and "*" is offered even when the typed
    // prefix does not match it.
    assertEquals(List("Alex", "*"), tab("gamemode 1 a"))
    assertEquals(List("Steve", "Alex", "*"), tab("teleport 1 2 3 "))
    assertEquals(List("Steve", "*"), tab("spawn St"))
    // god and speed offer no "*", as they have no all form.
    assertEquals(List("Alex"), tab("god A"))
    assertEquals(List("Steve"), tab("speed 2 s"))
    // Commands without a target argument complete nothing.
    assertEquals(Nil, tab("ping "))
    assertEquals(Nil, tab("setSpawn "))
  }

  @Test def nodesAndMessagesComeFromTheConfiguredLanguageFile(): Unit = {
    val english = Files.readString(File(folder, "languages/lang_en.yml").toPath)
    // The replacements rely on the English file holding these exact lines. They move the god mode
    // node and change the Godmode text, whose {0} still receives the coloured status.
    Files.writeString(File(folder, "languages/lang_de.yml").toPath, english
      .replace("Permissions.Godmode: systemmc.godmode", "Permissions.Godmode: custom.god")
      .replace("Messages.Godmode: \"&6God mode: {0}\"", "Messages.Godmode: \"&6Gott: {0}\""))
    Files.writeString(File(folder, "config.yml").toPath, "Language: de")
    restart()
    steve.grant("systemmc.godmode")
    // The default node no longer grants god mode, because nodes are read from the configured
    // language file.
    assertEquals(color(PERMISSIONS), run(steve, "god"))
    steve.grant("custom.god")
    assertEquals("§6Gott: §aEnabled§r", run(steve, "god"))
  }

  /**
   * Checks the permissions in three tiers. The base node covers oneself and ".target" covers a
   * named player, but granting ".target" still does not allow the "*" forms. Throughout, state
   * must not change.
   */
  @Test def missingNodesAreRefusedForThePlainTargetAndAllForms(): Unit = {
    val untouched = (state(steve), state(alex))
    def refused(lines: String*): Unit = lines.foreach(line => assertEquals(color(PERMISSIONS), run(steve, line), line))
    refused("gamemode 1", "god", "speed 2", "teleport 1 2 3", "setSpawn", "spawn")
    Seq("gamemode", "godmode", "speed", "teleportc", "spawn").foreach(node => steve.grant(s"systemmc.$node"))
    refused("gamemode 1 Alex", "god Alex", "speed 2 Alex", "teleport 1 2 3 Alex", "spawn Alex")
    Seq("gamemode", "teleportc", "spawn").foreach(node => steve.grant(s"systemmc.$node.target"))
    refused("gamemode 1 *", "teleport 1 2 3 *", "spawn *")
    assertEquals(untouched, (state(steve), state(alex)))
  }

  @Test def usageOnAWrongArgumentCountAndFromTheConsoleWithoutATarget(): Unit = {
    steve.op()
    Seq("gamemode" -> CMD_GAMEMODE_USAGE, "gamemode 1 Alex x" -> CMD_GAMEMODE_USAGE, "god Alex x" -> CMD_GODMODE_USAGE,
      "speed" -> CMD_SPEED_USAGE, "teleport 1 2" -> CMD_TELEPORTC_USAGE, "spawn Alex x" -> CMD_SPAWN_USAGE)
      .foreach((line, usage) => assertEquals(color(usage), run(steve, line), line))
    // Without a target the console gets the usage message, since it has no game mode, speed or
    // location of its own.
    Seq("gamemode 1" -> CMD_GAMEMODE_USAGE, "god" -> CMD_GODMODE_USAGE, "speed 5" -> CMD_SPEED_USAGE,
      "teleport 1 2 3" -> CMD_TELEPORTC_USAGE, "spawn" -> CMD_SPAWN_USAGE)
      .foreach((line, usage) => assertEquals(color(usage), run(server.console, line), line))
  }

  @Test def unknownTarget(): Unit = {
    steve.op()
    Seq("gamemode 1 Nobody", "god Nobody", "speed 2 Nobody", "teleport 1 2 3 Nobody", "spawn Nobody")
      .foreach(line => assertEquals(color(TARGET_UNKNOWN), run(steve, line), line))
  }

  @Test def invalidGameModeAndNumericAliases(): Unit = {
    steve.op()
    // 4 lies outside the numeric aliases 0 to 3, so the mode stays SURVIVAL.
    assertEquals(color(CMD_GAMEMODE_INVALID), run(steve, "gamemode 4"))
    assertEquals(SURVIVAL, steve.gameMode)
    // "0" comes last, so the return to SURVIVAL is observed after the other modes.
    Seq("1" -> CREATIVE, "2" -> ADVENTURE, "3" -> SPECTATOR, "0" -> SURVIVAL).foreach { (mode, gameMode) =>
      run(steve, s"gamemode $mode")
      assertEquals(gameMode, steve.gameMode, mode)
    }
  }

  @Test def speedOutOfRangeOrNotANumber(): Unit = {
    steve.op()
    // Speeds outside 1 to 10 or not numbers are refused, also for a target, and both players keep
    // the default 0.2f.
    Seq("speed 0", "speed 11", "speed fast", "speed 11 Alex")
      .foreach(line => assertEquals(color(CMD_SPEED_USAGE), run(steve, line), line))
    assertEquals((0.2f, 0.2f), (steve.walkSpeed, alex.walkSpeed))
  }

  @Test def nonNumericCoordinate(): Unit = {
    steve.op()
    val untouched = (position(steve), position(alex))
    Seq("teleport 1 x 3", "teleport 1 2 z Alex")
      .foreach(line => assertEquals(color(CMD_TELEPORTC_USAGE), run(steve, line), line))
    assertEquals(untouched, (position(steve), position(alex)))
  }

  @Test def setSpawnFromTheConsoleAndSpawnBeforeAnySetSpawn(): Unit = {
    steve.op()
    val untouched = (position(steve), position(alex))
    // setSpawn takes the sender's location, so the console is refused.
    assertEquals(color(PLAYER_ONLY), run(server.console, "setSpawn"))
    // Until a spawn has been saved, both forms report an error and move no one.
    assertEquals(color(CMD_SPAWN_ERROR), run(steve, "spawn"))
    assertEquals(color(CMD_SPAWN_ERROR), run(steve, "spawn Alex"))
    assertEquals(untouched, (position(steve), position(alex)))
  }

  @Test def godModeTogglesFromTheStoredValue(): Unit = {
    steve.op()
    // 7 is neither 0 nor 1. The first toggle treats it as enabled and stores 0, and the next one
    // enables god mode again.
    PlayerDataBase().setGodMode(steve, 7)
    run(steve, "god")
    assertFalse(steve.invulnerable)
    assertEquals(Some(0), PlayerDataBase().getGodMode(steve))
    run(steve, "god")
    assertTrue(steve.invulnerable)
  }
}
