package dev.dorbeTo.minecraftPL.systemMC.configuration

import java.io.File
import java.nio.file.Files

import scala.util.Using

import org.bukkit.configuration.file.YamlConfiguration
import org.bukkit.plugin.java.JavaPlugin
import org.yaml.snakeyaml.Yaml

/** Path prefix of the permission nodes in the language file. */
val CMD = "Permissions"

/**
 * Loads config.yml, the language file it names and the spawn settings from the plugin's data folder,
 * copying each from the jar when it is missing.
 */
object ConfigManager {
  // Every full path is one key of the language file, so a path and its ".Target" child both hold a value.
  private var language: java.util.Map[String, String] = _
  var spawnSettings: SettingsFile = _

  def load(plugin: JavaPlugin): Unit = {
    val languageName = YamlConfiguration.loadConfiguration(saved(plugin, "config.yml")).getString("Language")
    val languageFile = saved(plugin, s"languages/lang_$languageName.yml")
    language = Using.resource(Files.newBufferedReader(languageFile.toPath))(Yaml().load[java.util.Map[String, String]](_))
    spawnSettings = SettingsFile(saved(plugin, "spawn.yml"))
  }

  def getLocalizedString(key: String): String = language.get(key)

  private def saved(plugin: JavaPlugin, path: String): File = {
    val file = File(plugin.getDataFolder, path)
    if (!file.exists) plugin.saveResource(path, false)
    file
  }
}

/** A YAML settings file that is saved and reloaded as a whole. */
class SettingsFile(file: File) {
  private var settings = YamlConfiguration.loadConfiguration(file)

  def set(path: String, value: Any): Unit = settings.set(path, value)
  def save(): Unit = settings.save(file)
  def reload(): Unit = settings = YamlConfiguration.loadConfiguration(file)
  def getString(path: String): String = settings.getString(path)
  def getDouble(path: String): Double = settings.getDouble(path)
  def getFloat(path: String): Float = settings.getDouble(path).toFloat
}
