// Stand-in for ijkplayer's obfuscated player listener type b_2 (tv.danmaku.ijk.media.example.widget.media): held by the player.
package tv.danmaku.ijk.media.example.widget.media;

public interface b_2 {
}
