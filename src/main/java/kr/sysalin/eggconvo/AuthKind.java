package kr.sysalin.eggconvo;

// Which step of a social sign-in failed: signing in itself, or the permissions it asked for
public enum AuthKind {
    Authentication,
    Authorization
}
