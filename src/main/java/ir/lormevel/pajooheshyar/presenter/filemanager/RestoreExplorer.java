package ir.lormevel.pajooheshyar.presenter.filemanager;

public class RestoreExplorer extends BackupExplorer {
}
