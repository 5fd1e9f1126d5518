// Stand-in for Vault's EconomyResponse: what a transaction moved, the balance after it, and whether it was done.
package net.milkbowl.vault.economy;

public record EconomyResponse(double amount, double balance, boolean transactionSuccess) {
}
